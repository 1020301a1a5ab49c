/*
 * Throws DescriptorBindingException with a message of prefix plus cause.toString() and the cause
 * attached, and a null cause fails with NullPointerException first.
 */
package unnamed;

import org.fourthline.cling.binding.xml.DescriptorBindingException;

public final class DescriptorBindingRaiser {
    public static void raise(String prefix, Throwable cause) throws DescriptorBindingException {
        throw new DescriptorBindingException(new StringBuilder(prefix).append(cause.toString()).toString(), cause);
    }
}
