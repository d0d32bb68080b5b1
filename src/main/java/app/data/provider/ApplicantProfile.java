/*
 * Plain data holder for an applicant's personal and contact details, three boolean flags, a
 * session id and two nested objects of type SdkCredentials and RedirectUrls. All fields are public
 * and mutable, and the getters only return them. There are no setters or checks, so any object
 * field can be null and the booleans default to false.
 */
package app.data.provider;

public class ApplicantProfile {
    public String firstName;
    public String lastName;
    public String middleName;
    /**
     * Kept as a string; no date format is parsed or checked here.
     */
    public String birthDate;
    public String nationality;
    public String postalCode;
    public String email;
    public String phoneNumber;
    public String countryCode;
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public String sessionId;
    public SdkCredentials document;
    public RedirectUrls step;

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getNationality() {
        return nationality;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SdkCredentials getDocument() {
        return document;
    }

    public RedirectUrls getStep() {
        return step;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isFlagC() {
        return flagC;
    }

    public boolean isFlagB() {
        return flagB;
    }

    public boolean isFlagA() {
        return flagA;
    }
}
