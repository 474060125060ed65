/*
 * Read-only holder for one splash ad: its adid, portrait and landscape image URLs, and start and
 * end dates kept as raw, unparsed strings.
 */
package com.android.suileyoo.opensdk.moudle;

public class SplashBean {

	private String adid;
	private String portraitSplashUrl;
	private String landscapeSplashUrl;
	private String startDate;
	private String endDate;

	public String getAdid() {
		return adid;
	}

	public String getPortraitSplashUrl() {
		return portraitSplashUrl;
	}

	public String getLandscapeSplashUrl() {
		return landscapeSplashUrl;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}
}
