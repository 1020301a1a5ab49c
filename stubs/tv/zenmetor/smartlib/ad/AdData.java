/*
 * Stand-in for the zenmetor SDK's ad description (see tv.zenmetor.smartlib.SmartLib).
 */
package tv.zenmetor.smartlib.ad;

public class AdData {
    private final String clickURL;

    public AdData(String clickURL) {
        this.clickURL = clickURL;
    }

    public String getClickURL() {
        return clickURL;
    }
}
