package de.valvidex.core.data.rest;

/** The name on record for a signing flow. */
public class IDnowOriginalData {

    public String firstname, lastname;

    public String getFirstname() { return firstname; }

    public String getLastname() { return lastname; }

    public String getFullname() {
        return ((firstname == null ? "" : firstname) + " " + (lastname == null ? "" : lastname)).trim();
    }
}
