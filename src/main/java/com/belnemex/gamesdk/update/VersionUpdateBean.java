package com.belnemex.gamesdk.update;

/**
 * 版本检查（do=update）返回：isUpdate 为 1 时有新版本；updateType "1" 静默下载，"2" 提示更新，"3" 强制更新
 */
public class VersionUpdateBean {

    private int isUpdate;
    private String updateType;
    private String downloadPath;

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
