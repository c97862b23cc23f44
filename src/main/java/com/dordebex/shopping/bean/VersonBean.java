/*
 * Plain mutable holder for app version-check data: a download address, version strings, a message
 * and one flag. Getters return exactly what the setters stored, with no checks.
 */
package com.dordebex.shopping.bean;

public class VersonBean {

	private String downUrl;  //版本下载的地址
	
	private String version; //版本号
	
	private String updateVersion;  //更新版本号
	
	private String version_show;  //展示版本号
	
	private String msg;    //消息
	
	/**
	 * Defaults to false until setIsShowBzts is called. Its accessor is named isIsShowBzts, keeping
	 * the field's own Is prefix, so code that looks it up by name must use that spelling.
	 */
	private boolean isShowBzts;
	
	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getVersion_show() {
		return version_show;
	}

	public void setVersion_show(String version_show) {
		this.version_show = version_show;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUpdateVersion() {
		return updateVersion;
	}

	public void setUpdateVersion(String updateVersion) {
		this.updateVersion = updateVersion;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isIsShowBzts() {
		return isShowBzts;
	}

	public void setIsShowBzts(boolean isShowBzts) {
		this.isShowBzts = isShowBzts;
	}
	
	
	
	
	
	
	
	
	
}
