// Stand-in for the AdsMogo SDK's custom platform list; no platform is served here.
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
	AdsMogoCustomEventPlatform_1
}
