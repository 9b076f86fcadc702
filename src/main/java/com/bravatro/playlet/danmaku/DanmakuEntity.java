/*
 * Carries one entry's text, sender data, duration and position numbers, a type code, an extra
 * string and a list of RichMessage parts, and moves them through an Android Parcel. writeToParcel
 * writes the eight fields in a fixed order and the Parcel constructor reads them back in that same
 * order, with the list handed to RichMessage's own parcel code, so the two methods must change
 * together.
 */
package com.bravatro.playlet.danmaku;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DanmakuEntity implements Parcelable {
    public String content;
    public String sender;
    public String avatar;
    public int duration;
    public int position;
    public int type;
    public String extra;
    public ArrayList<RichMessage> richMessages;

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getSender() {
        return sender;
    }

    public DanmakuEntity(){

    }
    /**
     * Any field added to writeToParcel must be read here at the same position; otherwise every
     * later value is read from the wrong bytes.
     */
    public DanmakuEntity(Parcel in) {
        content = in.readString();
        sender = in.readString();
        avatar = in.readString();
        duration = in.readInt();
        position = in.readInt();
        type = in.readInt();
        extra = in.readString();
        // Yields null when a null list was written, so richMessages can still be null after
        // unparceling.
        richMessages = in.createTypedArrayList(RichMessage.CREATOR);
    }

    public static final Creator<DanmakuEntity> CREATOR = new Creator<DanmakuEntity>() {
        @Override
        public DanmakuEntity createFromParcel(Parcel in) {
            return new DanmakuEntity(in);
        }

        @Override
        public DanmakuEntity[] newArray(int size) {
            return new DanmakuEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(sender);
        dest.writeString(avatar);
        dest.writeInt(duration);
        dest.writeInt(position);
        dest.writeInt(type);
        dest.writeString(extra);
        dest.writeTypedList(richMessages);
    }

    public ArrayList<RichMessage> getRichMessages() {
        return richMessages;
    }

    public String getExtra() {
        return extra;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
