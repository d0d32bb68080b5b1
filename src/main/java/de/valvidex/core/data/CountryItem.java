package de.valvidex.core.data;

/** An entry of a selection list of the additional-document input (a country, say). */
public class CountryItem implements java.io.Serializable {
    public String code, name;
}
