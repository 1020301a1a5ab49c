package unnamed;

import android.adservices.topics.GetTopicsRequest;

/**
 * Factory for creating a new {@link GetTopicsRequest.Builder}.
 */
public abstract class TopicsRequestBuilderFactory {

    /**
     * Creates and returns a new {@link GetTopicsRequest.Builder} instance.
     */
    public static GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        // Each call returns a new builder that nothing here configures.
        return new GetTopicsRequest.Builder();
    }
}
