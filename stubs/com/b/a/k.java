// Stand-in (see README, stubs/) for the consent library setup: not the real library.
package com.b.a;

/**
 * Stand-in for the consent library's setup: the providers, the privacy policy, the location and
 * which choices the consent dialog offers.
 */
public class k {
    final d providers;
    String privacyPolicyUrl;
    i location;
    boolean personalAdsOption;
    boolean nonPersonalAdsOption;
    boolean noConsentOption;
    String[] publisherIds;

    public k(d providers) {
        this.providers = providers;
    }

    public k a(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
        return this;
    }

    public k a(i location) {
        this.location = location;
        return this;
    }

    public k a(boolean personalAdsOption) {
        this.personalAdsOption = personalAdsOption;
        return this;
    }

    public k b(boolean nonPersonalAdsOption) {
        this.nonPersonalAdsOption = nonPersonalAdsOption;
        return this;
    }

    public k c(boolean noConsentOption) {
        this.noConsentOption = noConsentOption;
        return this;
    }

    public k a(String[] publisherIds) {
        this.publisherIds = publisherIds;
        return this;
    }
}
