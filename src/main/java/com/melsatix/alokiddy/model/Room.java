/*
 * Carries a room record and implements Parcelable so it can travel inside an Android Parcel, for
 * example in an Intent extra or a Bundle. writeToParcel writes the twelve fields in a fixed order,
 * the protected Parcel constructor reads them back in that same order, and CREATOR is the static
 * factory the Android framework uses to rebuild instances.
 */
package com.melsatix.alokiddy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Room  implements Parcelable{
    private int Id;
    private String RoomName;
    private String MemberImage;
    private String Status;
    private String Teacher;
    private String hotroKT;
    private String hocvien;

    /**
     * Like Id, isGVorTg is an int, written with writeInt, so the reader must call readInt at the
     * same position.
     */
    private int isGVorTg;
    private String TenPhongApp;
    private String GioHocApp;
    private String trogiang;
    private String linkRoom;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public String getMemberImage() {
        return MemberImage;
    }

    public void setMemberImage(String memberImage) {
        MemberImage = memberImage;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTeacher() {
        return Teacher;
    }

    public void setTeacher(String teacher) {
        Teacher = teacher;
    }

    public String getHotroKT() {
        return hotroKT;
    }

    public void setHotroKT(String hotroKT) {
        this.hotroKT = hotroKT;
    }

    public String getHocvien() {
        return hocvien;
    }

    public void setHocvien(String hocvien) {
        this.hocvien = hocvien;
    }

    public int getIsGVorTg() {
        return isGVorTg;
    }

    public void setIsGVorTg(int isGVorTg) {
        this.isGVorTg = isGVorTg;
    }

    public String getTenPhongApp() {
        return TenPhongApp;
    }

    public void setTenPhongApp(String tenPhongApp) {
        TenPhongApp = tenPhongApp;
    }

    public String getGioHocApp() {
        return GioHocApp;
    }

    public void setGioHocApp(String gioHocApp) {
        GioHocApp = gioHocApp;
    }

    public String getTrogiang() {
        return trogiang;
    }

    public void setTrogiang(String trogiang) {
        this.trogiang = trogiang;
    }

    public String getLinkRoom() {
        return linkRoom;
    }

    public void setLinkRoom(String linkRoom) {
        this.linkRoom = linkRoom;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.Id);
        parcel.writeString(this.RoomName);
        parcel.writeString(this.MemberImage);
        parcel.writeString(this.Status);
        parcel.writeString(this.Teacher);
        parcel.writeString(this.hotroKT);
        parcel.writeString(this.hocvien);
        parcel.writeInt(this.isGVorTg);
        parcel.writeString(this.TenPhongApp);
        parcel.writeString(this.GioHocApp);
        parcel.writeString(this.trogiang);
        parcel.writeString(this.linkRoom);
    }

    /**
     * Leaves both ints at 0 and every String null until setters are called.
     */
    public Room() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; readString returns null where a
     * null was written, so null Strings survive the round trip.
     */
    protected Room(Parcel in) {
        this.Id = in.readInt();
        this.RoomName = in.readString();
        this.MemberImage = in.readString();
        this.Status = in.readString();
        this.Teacher = in.readString();
        this.hotroKT = in.readString();
        this.hocvien = in.readString();
        this.isGVorTg = in.readInt();
        this.TenPhongApp = in.readString();
        this.GioHocApp = in.readString();
        this.trogiang = in.readString();
        this.linkRoom = in.readString();
    }

    /**
     * Parcelable requires a public static field named CREATOR; newArray just allocates an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<Room> CREATOR = new Parcelable.Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel source) {
            return new Room(source);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };
}
