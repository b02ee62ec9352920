/*
 * Plain record of strings: group id and name, an item id and name, a total price, an expiry date
 * and a ChuyenMucId, each with a getter and setter and null until set.
 */
package com.melsatix.alokiddy.model;

public class Data {
    private String GroupId;
    private String GroupName;
    private String Id;
    private String Name;
    /**
     * Price and date are text and nothing here parses them, so sums or date comparisons need
     * conversion first; as text, "9" ranks above "10".
     */
    private String TotalPrice;
    private String ExpiredDate;

    private String ChuyenMucId;

    public String getChuyenMucId() {
        return ChuyenMucId;
    }

    public void setChuyenMucId(String chuyenMucId) {
        ChuyenMucId = chuyenMucId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getExpiredDate() {
        return ExpiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        ExpiredDate = expiredDate;
    }

}
