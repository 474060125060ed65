/*
 * Mutable bean for the settings of an exit item: button text, launch effect, adid, image URL and a
 * start and end time. Each is a string that is set and read back unchanged, with no validation.
 */
package com.android.suileyoo.opensdk.moudle;

public class ExitConfig {

	private String buttonText;
	private String launchEffect;
	private String adid;
	private String imageUrl;
	/**
	 * Start and end times are kept as plain strings; nothing here parses them or checks that start
	 * comes before end.
	 */
	private String startTime;
	private String endTime;
	
	public void setButtonText(String buttonText) {
		 this.buttonText = buttonText;
	}
	public String getButtonText() {
		return buttonText;
	}

	public void setLaunchEffect(String launchEffect) {
		 this.launchEffect = launchEffect;
	}
	public String getLaunchEffect() {
		return launchEffect;
	}

	public void setAdid(String adid) {
		 this.adid = adid;
	}
	public String getAdid() {
		return adid;
	}

	public void setImageUrl(String imageUrl) {
		 this.imageUrl = imageUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}

	public void setStartTime(String startTime) {
		 this.startTime = startTime;
	}
	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		 this.endTime = endTime;
	}
	public String getEndTime() {
		return endTime;
	}
}
