package io.elretro.mobilesdk;

/**
 * Lets callers adjust the options handed to them in a single lambda.
 */
@FunctionalInterface
public interface ElreTroAdConfigurer<Options extends ElreTroAdOptions<?>> {

    /**
     * Configure the options for initiating ad.
     * @param adOptions the options to customize the operation of ad initialization.
     */
    void configure(Options adOptions);
}
