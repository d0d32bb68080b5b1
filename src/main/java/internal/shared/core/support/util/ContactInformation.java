package internal.shared.core.support.util;

/** The signer's contact for the e-signing account: e-mail and phone number. */
public class ContactInformation {
    public final String email, phoneNumber;

    public ContactInformation(String email, String phoneNumber) {
        this.email = email;
        this.phoneNumber = phoneNumber;
    }
}
