/*
 * Stand-in for the zenmetor SDK's ad break description (see tv.zenmetor.smartlib.SmartLib).
 */
package tv.zenmetor.smartlib.ad;

public class AdBreakData {
}
