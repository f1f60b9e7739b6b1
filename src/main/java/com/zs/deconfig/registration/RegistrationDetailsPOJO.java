/*
 * Holds one registration's details, twelve strings and an int code, and carries them between
 * components as a Parcelable.
 */
package com.zs.deconfig.registration;

import android.os.Parcel;
import android.os.Parcelable;

public class RegistrationDetailsPOJO implements Parcelable {

    private String category_id;
    private String salutation;
    private String register_photo;
    private String register_name;
    private String register_mobile;
    private String register_email;
    private String register_inst_name;
    private String register_address;
    private String city;
    private String state;
    private String country;
    private String accomodation;
    /**
     * The only int field. It starts at 0 from the empty constructor and is parceled with writeInt
     * and readInt, while every other field travels as a string.
     */
    private int code;

    /**
     * The only public constructor; every string field stays null until its setter is called.
     */
    public RegistrationDetailsPOJO() {
    }

    /**
     * Reads the fields in exactly writeToParcel's order: category_id, salutation, register_photo,
     * register_name, register_mobile, register_email, register_inst_name, register_address, city,
     * state, country, accomodation, then code. Adding or moving a field needs the same change in
     * both methods, or every later value lands in the wrong field.
     */
    protected RegistrationDetailsPOJO(Parcel in) {
        category_id = in.readString();
        salutation = in.readString();
        register_photo = in.readString();
        register_name = in.readString();
        register_mobile = in.readString();
        register_email = in.readString();
        register_inst_name = in.readString();
        register_address = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        accomodation = in.readString();
        // code is read last, with readInt, to match the final writeInt. Reading it in any other
        // position or as a string would misalign the parcel.
        code = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor above, one writeString per
        // string field in declaration order.
        dest.writeString(category_id);
        dest.writeString(salutation);
        dest.writeString(register_photo);
        dest.writeString(register_name);
        dest.writeString(register_mobile);
        dest.writeString(register_email);
        dest.writeString(register_inst_name);
        dest.writeString(register_address);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(accomodation);
        dest.writeInt(code);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<RegistrationDetailsPOJO> CREATOR = new Creator<RegistrationDetailsPOJO>() {
        @Override
        public RegistrationDetailsPOJO createFromParcel(Parcel in) {
            return new RegistrationDetailsPOJO(in);
        }

        @Override
        public RegistrationDetailsPOJO[] newArray(int size) {
            return new RegistrationDetailsPOJO[size];
        }
    };

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getRegister_photo() {
        return register_photo;
    }

    public void setRegister_photo(String register_photo) {
        this.register_photo = register_photo;
    }

    public String getRegister_name() {
        return register_name;
    }

    public void setRegister_name(String register_name) {
        this.register_name = register_name;
    }

    public String getRegister_mobile() {
        return register_mobile;
    }

    public void setRegister_mobile(String register_mobile) {
        this.register_mobile = register_mobile;
    }

    public String getRegister_email() {
        return register_email;
    }

    public void setRegister_email(String register_email) {
        this.register_email = register_email;
    }

    public String getRegister_inst_name() {
        return register_inst_name;
    }

    public void setRegister_inst_name(String register_inst_name) {
        this.register_inst_name = register_inst_name;
    }

    public String getRegister_address() {
        return register_address;
    }

    public void setRegister_address(String register_address) {
        this.register_address = register_address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAccomodation() {
        return accomodation;
    }

    public void setAccomodation(String accomodation) {
        this.accomodation = accomodation;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Static accessor for the same CREATOR field.
     */
    public static Creator<RegistrationDetailsPOJO> getCREATOR() {
        return CREATOR;
    }
}
