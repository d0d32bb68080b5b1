/*
 * Builds a read-only user profile from a user-data JSON string. parse lets Gson fill a mutable
 * UserDataPayload, and the constructor copies it field by field through the payload's static
 * accessors. Each accessor reads the field named in its body, which is usually not the one its
 * name suggests. The constructor pairs them so that every UserData field ends up holding the
 * payload field of the same name.
 */
package com.pos.gvc.gvclibrary.model;

import com.google.gson.Gson;

public class UserData {
    public final String customerId;
    public final String accountId;
    public final String nickname;
    public final String birthDate;
    public final String email;
    public final String firstName;
    public final String lastName;
    public final String middleName;
    public final String phone;
    public final String mobilePhone;
    public final String city;
    public final boolean optedIn;

    public final boolean verified;

    public final boolean active;

    public final boolean subscribed;
    public final String street;
    public final String postcode;
    public final String country;
    public final String region;

    public final String state;
    public final String addressLine2;

    public final String addressLine3;
    public final String companyName;
    public final String taxNumber;
    public final String occupation;

    public final String nationality;

    public final String documentId;

    public final String documentType;

    public final String documentExpiry;

    public final String documentIssuer;

    public final String preferredLanguage;

    /**
     * Trace this copy by each accessor's body, not its name. For example, nickname uses
     * isVerified, which returns the payload's nickname, and city uses getNickname, which returns
     * the payload's city. A null payload throws NullPointerException in the first accessor.
     */
    public UserData(UserDataPayload userDataPayload) {
        this.customerId = UserDataPayload.getCustomerId(userDataPayload);
        this.accountId = UserDataPayload.getAccountId(userDataPayload);
        this.nickname = UserDataPayload.isVerified(userDataPayload);
        this.birthDate = UserDataPayload.getTaxNumber(userDataPayload);
        this.email = UserDataPayload.getNationality(userDataPayload);
        this.firstName = UserDataPayload.getDocumentId(userDataPayload);
        this.lastName = UserDataPayload.getDocumentType(userDataPayload);
        this.middleName = UserDataPayload.getDocumentExpiry(userDataPayload);
        this.phone = UserDataPayload.getDocumentIssuer(userDataPayload);
        this.mobilePhone = UserDataPayload.getPreferredLanguage(userDataPayload);
        this.city = UserDataPayload.getNickname(userDataPayload);
        // The four boolean fields take the four payload booleans: optedIn via getBirthDate,
        // verified via getEmail, active via getFirstName and subscribed via getLastName. A boolean
        // missing from the JSON arrives as false.
        this.optedIn = UserDataPayload.getBirthDate(userDataPayload);
        this.verified = UserDataPayload.getEmail(userDataPayload);
        this.active = UserDataPayload.getFirstName(userDataPayload);
        this.subscribed = UserDataPayload.getLastName(userDataPayload);
        this.street = UserDataPayload.getMiddleName(userDataPayload);
        this.postcode = UserDataPayload.getPhone(userDataPayload);
        this.country = UserDataPayload.getMobilePhone(userDataPayload);
        this.region = UserDataPayload.getCity(userDataPayload);
        // state, addressLine2 and addressLine3 come through the is-prefixed accessors, which
        // return strings, not booleans.
        this.state = UserDataPayload.isOptedIn(userDataPayload);
        this.addressLine2 = UserDataPayload.isActive(userDataPayload);
        this.addressLine3 = UserDataPayload.isSubscribed(userDataPayload);
        this.companyName = UserDataPayload.getStreet(userDataPayload);
        this.taxNumber = UserDataPayload.getPostcode(userDataPayload);
        this.occupation = UserDataPayload.getCountry(userDataPayload);
        this.nationality = UserDataPayload.getRegion(userDataPayload);
        this.documentId = UserDataPayload.getState(userDataPayload);
        this.documentType = UserDataPayload.getAddressLine2(userDataPayload);
        this.documentExpiry = UserDataPayload.getAddressLine3(userDataPayload);
        this.documentIssuer = UserDataPayload.getCompanyName(userDataPayload);
        this.preferredLanguage = UserDataPayload.getOccupation(userDataPayload);
    }

    /**
     * Gson returns null for empty input, which makes the constructor throw. JSON keys must match
     * the payload field names exactly, and absent keys leave null or false.
     */
    public static UserData parse(String rawJsonResponse) {
        Gson gson = new Gson();
        UserDataPayload parsedData = gson.fromJson(rawJsonResponse, UserDataPayload.class);
        return new UserData(parsedData);
    }

    /**
     * Mutable Gson target that mirrors the UserData fields. Its static accessors take the payload
     * as an argument instead of reading from this.
     */
    public static class UserDataPayload {

        public String customerId;
        public String accountId;
        public String nickname;
        public String birthDate;
        public String email;
        public String firstName;
        public String lastName;
        public String middleName;
        public String phone;
        public String mobilePhone;
        public String city;
        public boolean optedIn;

        public boolean verified;

        public boolean active;

        public boolean subscribed;
        public String street;
        public String postcode;
        public String country;
        public String region;

        public String state;
        public String addressLine2;

        public String addressLine3;
        public String companyName;
        public String taxNumber;
        public String occupation;

        public String nationality;

        public String documentId;

        public String documentType;

        public String documentExpiry;

        public String documentIssuer;

        public String preferredLanguage;
        
        /**
         * In every accessor below, the parameter is named UserDataPayload and, being a variable,
         * takes precedence over the class name, so the field is read from the passed instance. The
         * UserData constructor uses this one to fill firstName.
         */
        public static String getDocumentId(UserDataPayload UserDataPayload) {
            return UserDataPayload.firstName;
        }
        
        /**
         * The constructor uses this to fill lastName, not a document field.
         */
        public static String getDocumentType(UserDataPayload UserDataPayload) {
            return UserDataPayload.lastName;
        }
        
        /**
         * The constructor uses this to fill middleName, not a document field.
         */
        public static String getDocumentExpiry(UserDataPayload UserDataPayload) {
            return UserDataPayload.middleName;
        }
        
        /**
         * The constructor uses this to fill phone, not a document field.
         */
        public static String getDocumentIssuer(UserDataPayload UserDataPayload) {
            return UserDataPayload.phone;
        }
        
        /**
         * The constructor uses this to fill mobilePhone, not a language field.
         */
        public static String getPreferredLanguage(UserDataPayload UserDataPayload) {
            return UserDataPayload.mobilePhone;
        }

        public static String getCustomerId(UserDataPayload UserDataPayload) {
            return UserDataPayload.customerId;
        }

        public static String getAccountId(UserDataPayload UserDataPayload) {
            return UserDataPayload.accountId;
        }

        /**
         * Despite its name, this feeds city in the constructor.
         */
        public static String getNickname(UserDataPayload UserDataPayload) {
            return UserDataPayload.city;
        }

        public static boolean getBirthDate(UserDataPayload UserDataPayload) {
            return UserDataPayload.optedIn;
        }

        /**
         * Returns the verified flag, which the constructor stores in verified.
         */
        public static boolean getEmail(UserDataPayload UserDataPayload) {
            return UserDataPayload.verified;
        }

        /**
         * Returns the active flag, which the constructor stores in active.
         */
        public static boolean getFirstName(UserDataPayload UserDataPayload) {
            return UserDataPayload.active;
        }

        public static boolean getLastName(UserDataPayload UserDataPayload) {
            return UserDataPayload.subscribed;
        }

        /**
         * Despite its name, this feeds street in the constructor.
         */
        public static String getMiddleName(UserDataPayload UserDataPayload) {
            return UserDataPayload.street;
        }

        public static String getPhone(UserDataPayload UserDataPayload) {
            return UserDataPayload.postcode;
        }

        public static String getMobilePhone(UserDataPayload UserDataPayload) {
            return UserDataPayload.country;
        }

        public static String getCity(UserDataPayload UserDataPayload) {
            return UserDataPayload.region;
        }

        /**
         * Returns a string despite the is prefix; the constructor stores it in state.
         */
        public static String isOptedIn(UserDataPayload UserDataPayload) {
            return UserDataPayload.state;
        }

        /**
         * Returns a string despite the is prefix; the constructor stores it in nickname.
         */
        public static String isVerified(UserDataPayload UserDataPayload) {
            return UserDataPayload.nickname;
        }

        public static String isActive(UserDataPayload UserDataPayload) {
            return UserDataPayload.addressLine2;
        }

        public static String isSubscribed(UserDataPayload UserDataPayload) {
            return UserDataPayload.addressLine3;
        }

        /**
         * Despite its name, this feeds companyName in the constructor.
         */
        public static String getStreet(UserDataPayload UserDataPayload) {
            return UserDataPayload.companyName;
        }

        /**
         * Despite its name, this feeds taxNumber in the constructor.
         */
        public static String getPostcode(UserDataPayload UserDataPayload) {
            return UserDataPayload.taxNumber;
        }

        public static String getCountry(UserDataPayload UserDataPayload) {
            return UserDataPayload.occupation;
        }

        /**
         * Despite its name, this feeds nationality in the constructor.
         */
        public static String getRegion(UserDataPayload UserDataPayload) {
            return UserDataPayload.nationality;
        }

        /**
         * Despite its name, this feeds documentId in the constructor.
         */
        public static String getState(UserDataPayload UserDataPayload) {
            return UserDataPayload.documentId;
        }

        public static String getAddressLine2(UserDataPayload UserDataPayload) {
            return UserDataPayload.documentType;
        }

        public static String getAddressLine3(UserDataPayload UserDataPayload) {
            return UserDataPayload.documentExpiry;
        }

        public static String getCompanyName(UserDataPayload UserDataPayload) {
            return UserDataPayload.documentIssuer;
        }

        /**
         * Despite its name, this feeds birthDate in the constructor.
         */
        public static String getTaxNumber(UserDataPayload UserDataPayload) {
            return UserDataPayload.birthDate;
        }

        /**
         * Despite its name, this feeds preferredLanguage in the constructor.
         */
        public static String getOccupation(UserDataPayload UserDataPayload) {
            return UserDataPayload.preferredLanguage;
        }

        /**
         * Despite its name, this feeds email in the constructor.
         */
        public static String getNationality(UserDataPayload UserDataPayload) {
            return UserDataPayload.email;
        }
    }
}
