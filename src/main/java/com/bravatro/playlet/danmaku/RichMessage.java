/*
 * Holds one part of a message as four strings and an int weight, and writes and reads them through
 * an Android Parcel so lists of parts can travel inside DanmakuEntity.
 */
package com.bravatro.playlet.danmaku;

import android.os.Parcel;
import android.os.Parcelable;

public class RichMessage implements Parcelable {
    public String type;
    public String key;
    public String value;
    public String label;
    public int weight;

    public RichMessage() {

    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Reads type, key, value, label and weight in the exact order writeToParcel writes them;
     * DanmakuEntity's createTypedArrayList reaches this through CREATOR once for each list
     * element.
     */
    public RichMessage(Parcel in) {
        type = in.readString();
        key = in.readString();
        value = in.readString();
        label = in.readString();
        weight = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(key);
        dest.writeString(value);
        dest.writeString(label);
        dest.writeInt(weight);
    }

    public static final Creator<RichMessage> CREATOR = new Creator<RichMessage>() {
        @Override
        public RichMessage createFromParcel(Parcel in) {
            return new RichMessage(in);
        }

        @Override
        public RichMessage[] newArray(int size) {
            return new RichMessage[size];
        }
    };
}
