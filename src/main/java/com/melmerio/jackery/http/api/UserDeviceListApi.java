/*
 * Parameterless request for the user's bound devices, where each entry is a Parcelable Bean that
 * DeviceShareBindApi also reuses. writeToParcel, the Parcel constructor and readFromParcel must
 * walk the same fifteen fields in one order: userId, devId, devSn, devModel, modelCode, nickName,
 * devName, iconPath, level, devState, devNickname, bindKey, elec, bs, devStateShow.
 */
package com.melmerio.jackery.http.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.hjq.http.config.IRequestApi;

/**
 * 列表
 */
public final class UserDeviceListApi implements IRequestApi {


    @Override
    public String getApi() {
        return "device/bind/list";
    }


    public final static class Bean implements Parcelable {

        public String userId;
        public String devId;
        public String devSn;
        public String devModel;
        public String nickName;
        public String devName;
        public String iconPath;
        public String devNickname;

        public int modelCode;
        public int level;
        public int devState;
        public int bindKey;
        public int elec;
        public int bs;
        /**
         * Field initializers run top to bottom when the object is made, and devState is still 0
         * then, so devStateShow starts at 0 and does not follow later changes to devState. The
         * Parcel constructor and readFromParcel replace it with the value that was written.
         */
        public int devStateShow = devState;


        /**
         * Android reads this static CREATOR to rebuild Beans from a Parcel; newArray returns an
         * array of nulls of the given size.
         */
        public static final Parcelable.Creator<Bean> CREATOR = new Parcelable.Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel source) {
                return new Bean(source);
            }

            @Override
            public Bean[] newArray(int size) {
                return new Bean[size];
            }
        };

        public Bean() {

        }

        /**
         * Reads in writeToParcel's order, with modelCode as the fifth value. Because ints sit
         * between strings, adding a field in only one of the three methods misreads every value
         * after it.
         */
        public Bean(Parcel source) {
            this.userId = source.readString();
            this.devId = source.readString();
            this.devSn = source.readString();
            this.devModel = source.readString();
            this.modelCode = source.readInt();
            this.nickName = source.readString();
            this.devName = source.readString();
            this.iconPath = source.readString();
            this.level = source.readInt();
            this.devState = source.readInt();
            this.devNickname = source.readString();
            this.bindKey = source.readInt();
            this.elec = source.readInt();
            this.bs = source.readInt();

            this.devStateShow = source.readInt();
        }

        /**
         * Refills this existing object from the Parcel, in the same order as the constructor.
         */
        public void readFromParcel(Parcel dest) {
            this.userId = dest.readString();
            this.devId = dest.readString();
            this.devSn = dest.readString();
            this.devModel = dest.readString();
            this.modelCode = dest.readInt();
            this.nickName = dest.readString();
            this.devName = dest.readString();
            this.iconPath = dest.readString();
            this.level = dest.readInt();
            this.devState = dest.readInt();
            this.devNickname = dest.readString();
            this.bindKey = dest.readInt();
            this.elec = dest.readInt();
            this.bs = dest.readInt();
            this.devStateShow = dest.readInt();
        }

        /**
         * Returning 0 means the written data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here defines the layout that both readers follow.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userId);
            dest.writeString(this.devId);
            dest.writeString(this.devSn);
            dest.writeString(this.devModel);
            dest.writeInt(this.modelCode);
            dest.writeString(this.nickName);
            dest.writeString(this.devName);
            dest.writeString(this.iconPath);
            dest.writeInt(this.level);
            dest.writeInt(this.devState);
            dest.writeString(this.devNickname);
            dest.writeInt(this.bindKey);
            dest.writeInt(this.elec);
            dest.writeInt(this.bs);
            dest.writeInt(this.devStateShow);
        }
    }
}
