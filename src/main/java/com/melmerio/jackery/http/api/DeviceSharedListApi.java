/*
 * Parameterless request for the shared-device list, whose Bean splits entries into share and
 * receive lists of ShareBean. ShareBean is Parcelable: writeToParcel writes it, and it is rebuilt
 * either by CREATOR through the Parcel constructor or in place by readFromParcel. All three must
 * walk the fields in one order: bindUserId, level, count, shareId, username, account, avatar.
 */
package com.melmerio.jackery.http.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.hjq.http.config.IRequestApi;

public final class DeviceSharedListApi implements IRequestApi {


    @Override
    public String getApi() {
        return "device/bind/shared";
    }

    public final static class Bean {
        public List<ShareBean> share;
        public List<ShareBean> receive;

        public final static class ShareBean implements Parcelable {


            public String bindUserId;
            public int    level;
            public int    count;
            public String shareId;
            public String username;
            public String account;
            public String avatar;


            /**
             * Android looks up this static CREATOR to rebuild ShareBean objects from a Parcel;
             * newArray returns an array of the given size filled with nulls.
             */
            public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
                @Override
                public ShareBean createFromParcel(Parcel source) {
                    return new ShareBean(source);
                }

                @Override
                public ShareBean[] newArray(int size) {
                    return new ShareBean[size];
                }
            };

            /**
             * Kept beside the Parcel constructor so an instance can be built empty and filled
             * field by field.
             */
            public ShareBean() {
            }

            /**
             * Reads strings and ints in exactly the order writeToParcel writes them. Swapping two
             * reads shifts every later field; for example, reading level first would take
             * bindUserId's string slot as an int.
             */
            public ShareBean(Parcel source) {
                this.bindUserId = source.readString();
                this.level = source.readInt();
                this.count = source.readInt();
                this.shareId = source.readString();
                this.username = source.readString();
                this.account = source.readString();
                this.avatar = source.readString();
            }

            /**
             * Overwrites this existing object from the Parcel, in the same order as the
             * constructor.
             */
            public void readFromParcel(Parcel dest) {

                this.bindUserId = dest.readString();
                this.level = dest.readInt();
                this.count = dest.readInt();
                this.shareId = dest.readString();
                this.username = dest.readString();
                this.account = dest.readString();
                this.avatar = dest.readString();
            }

            /**
             * Returning 0 means the written data holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.bindUserId);
                dest.writeInt(this.level);
                dest.writeInt(this.count);
                dest.writeString(this.shareId);
                dest.writeString(this.username);
                dest.writeString(this.account);
                dest.writeString(this.avatar);
            }
        }
    }
}
