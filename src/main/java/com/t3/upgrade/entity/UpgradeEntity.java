/*
 * Upgrade-check result that can be passed between Android components as a Parcelable. Callers fill
 * the public fields; isForceUpgrade and isNeedUpgrade derive answers from them, the latter by
 * comparing against the running app's version from DeviceInfo. writeToParcel and the Parcel
 * constructor must list fields in the same order with matching types, and CREATOR is what the
 * platform uses to rebuild instances.
 */
package com.t3.upgrade.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.DeviceInfo;

import java.util.Arrays;

public class UpgradeEntity  implements Parcelable {
    /**
     * 是否需要升级
     */
    public boolean upgrade;

    /**
     * Only the value 2 is treated as a forced upgrade by isForceUpgrade; no other values are
     * interpreted here.
     */
    public int currentVersionUpgradeType;

    public int remindIntervalType;

    public int remindIntervalNumber;

    /**
     * 大版本
     */
    public String version;
    /**
     * 编译号
     */
    public int build;
    /**
     * 下载连接
     */
    public String url;
    /**
     * 升级计划ID
     */
    public String upgradePlanId;
    /**
     * 升级描述
     */
    public String dec;
    /**
     * app 的大小
     */
    public int appSize;
    /**
     * 需要升级的版本名称列表
     */
    public String[] versions;
    /**
     * 是否后台下载
     */
    public boolean backgroundDownload;
    /**
     * 安装文件名称
     */
    public String apkFileName;

    /**
     * remindType, remindIntervalType and remindIntervalNumber are written to the parcel after
     * apkFileName.
     */
    public int remindType;

    /**
     * 当前用户版本是否为强制升级
     */
    public boolean isForceUpgrade() {
        return currentVersionUpgradeType == 2;
    }
    /**
     * 是否需要升级
     *
     * @return true 是，false 否
     */
    public boolean isNeedUpgrade() {
        // True only when some listed version name equals the running app's version name and build
        // is at least its version code; for example versions {"5.0.1","5.0.2"}, running 5.0.2 with
        // code 120 and build 121 gives true, while build 119 gives false. A null array gives
        // false, and the upgrade flag is not consulted.
        if (versions != null) {
            for (String version : versions) {
                if (version.equals(DeviceInfo.getVersionName()) && build >= DeviceInfo.getVersionCode()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public String toString() {
        // Leaves out remindType, remindIntervalType and remindIntervalNumber.
        return "UpgradeEntity{" +
                "upgrade=" + upgrade +
                ", currentVersionUpgradeType=" + currentVersionUpgradeType +
                ", version='" + version + '\'' +
                ", build=" + build +
                ", url='" + url + '\'' +
                ", upgradePlanId='" + upgradePlanId + '\'' +
                ", dec='" + dec + '\'' +
                ", appSize=" + appSize +
                ", versions=" + Arrays.toString(versions) +
                ", backgroundDownload=" + backgroundDownload +
                ", apkFileName='" + apkFileName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte, 1 or 0, and the Parcel constructor reads any non-zero byte
        // as true; every write here must keep its position in step with the reads there.
        dest.writeByte(this.upgrade ? (byte) 1 : (byte) 0);
        dest.writeInt(this.currentVersionUpgradeType);
        dest.writeString(this.version);
        dest.writeInt(this.build);
        dest.writeString(this.url);
        dest.writeString(this.upgradePlanId);
        dest.writeString(this.dec);
        dest.writeInt(this.appSize);
        dest.writeStringArray(this.versions);
        dest.writeByte(this.backgroundDownload ? (byte) 1 : (byte) 0);
        dest.writeString(this.apkFileName);
        dest.writeInt(this.remindType);
        dest.writeInt(this.remindIntervalType);
        dest.writeInt(this.remindIntervalNumber);
    }

    public UpgradeEntity() {
    }

    public UpgradeEntity(Parcel in) {
        this.upgrade = in.readByte() != 0;
        this.currentVersionUpgradeType = in.readInt();
        this.version = in.readString();
        this.build = in.readInt();
        this.url = in.readString();
        this.upgradePlanId = in.readString();
        this.dec = in.readString();
        this.appSize = in.readInt();
        // Pairs with writeStringArray, so a null array written out comes back as null.
        this.versions = in.createStringArray();
        this.backgroundDownload = in.readByte() != 0;
        this.apkFileName = in.readString();
        this.remindType = in.readInt();
        this.remindIntervalType = in.readInt();
        this.remindIntervalNumber = in.readInt();
    }

    public static final Creator<UpgradeEntity> CREATOR = new Creator<UpgradeEntity>() {
        @Override
        public UpgradeEntity createFromParcel(Parcel source) {
            return new UpgradeEntity(source);
        }

        @Override
        public UpgradeEntity[] newArray(int size) {
            return new UpgradeEntity[size];
        }
    };
}
