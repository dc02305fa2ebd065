/*
 * Bean holding three strings: a minimum version, a new version and a content text, all stored
 * exactly as given, with no parsing or comparison.
 */
package zxq.ytc.mylibe.data;

public class VersionInfo extends BaseBen{
	private String minVersion;
	private String newVersion;
	private String versionContent;
	public void setMinVersion(String minVersion) {
		this.minVersion = minVersion;
	}
	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}
	public String getVersionContent() {
		return versionContent;
	}
	public void setVersionContent(String versionContent) {
		this.versionContent = versionContent;
	}
	public String getMinVersion() {
		return minVersion;
	}
	public String getNewVersion() {
		return newVersion;
	}
}
