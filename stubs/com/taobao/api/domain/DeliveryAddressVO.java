/*
 * Stand-in for the Taobao API client's delivery address, outside code that can't be had here:
 * only the members that this library and its callers use.
 */
package com.taobao.api.domain;

public class DeliveryAddressVO {
    private String name;
    private String phoneNumber;
    private String concreteAddress;
    private String province;
    private String city;
    private String area;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getConcreteAddress() {
        return concreteAddress;
    }

    public void setConcreteAddress(String concreteAddress) {
        this.concreteAddress = concreteAddress;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
