package com.dalmenia.betdroid_lib.content_description;

/** Values written one after the other and read back in the same order, as a Parcel holds them. */
public interface AbstractParcel {

    int readInt();

    long readLong();

    String readString();

    boolean readBoolean();

    void writeInt(int value);

    void writeLong(long value);

    void writeString(String value);

    void writeBoolean(boolean value);
}
