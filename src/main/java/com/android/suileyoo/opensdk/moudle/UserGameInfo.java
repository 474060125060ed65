/*
 * Mutable holder for the player's in-game role: id, name, grade, server code and service area, all
 * strings with no checks, so any field left unset reads as null.
 */
package com.android.suileyoo.opensdk.moudle;

public class UserGameInfo {

	private String roleId;
	private String roleName;
	/**
	 * A string, so a numeric level is stored as text.
	 */
	private String grade;
	private String serverCode;
	private String serviceArea;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getServerCode() {
		return serverCode;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	public String getServiceArea() {
		return serviceArea;
	}

	public void setServiceArea(String serviceArea) {
		this.serviceArea = serviceArea;
	}
}
