/*
 * Holds one boot-ad asset to download: its URL, a type code, a fixed pid and its md5. The saved
 * file name is derived from the md5 and the URL's extension.
 */
package tv.huan.ad.boot.download;

public class BootDownloadInfo {
	private String downloadUrl;
	private String name;
	private String downloadtype;
	/**
	 * Fixed pid, which the download runnable uses as its temp folder prefix.
	 */
	private String ad_pid="huan_ad";
	private String ad_md5;
	
	public String getAd_md5() {
		return ad_md5;
	}

	public String getAd_pid() {
		return ad_pid;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getDownloadtype() {
		return downloadtype;
	}

	public String getName() {
		// The extension comes from the URL's file part, without its query; none gives none.
		String file = downloadUrl.split("[?#]")[0];
		file = file.substring(file.lastIndexOf('/')+1);
		// Example: URL ending in /b.mp4?x=1 with md5 abc gives abc.mp4; any value set through
		// setName is replaced on each call.
		setName(ad_md5+(file.lastIndexOf('.')<0 ? "" : file.substring(file.lastIndexOf('.'))));
		return name;
	}

	public void setAd_md5(String ad_md5) {
		this.ad_md5 = ad_md5;
	}

	// ad_pid is fixed; the passed value is ignored
	public void setAd_pid(String ad_pid) {
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	
	public void setDownloadtype(String downloadtype) {
		this.downloadtype = downloadtype;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	

	@Override
	public String toString() {
		return "BootDownloadInfo [downloadUrl=" + downloadUrl + ", name="
				+ name + ", downloadtype=" + downloadtype + ", ad_pid="
				+ ad_pid + ", ad_md5=" + ad_md5 + "]";
	}

}
