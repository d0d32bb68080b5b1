/*
 * Request model carrying a token, contact details, a data string, client info and an
 * authenticated-request flag. It is filled by one of two constructors.
 */
package app.data.provider;

public class StartObjectModel {
    public String token;
    public String mobile;
    public String email;
    public String data;
    public ClientInfo clientInfo;
    public Boolean authenticatedRequest;

    /**
     * The RequestMeta argument is not stored, and authenticatedRequest stays null.
     */
    public StartObjectModel(String msgToken, String mobileNumber, String emailAddress, String data,
                            ClientInfo clientInfo, RequestMeta clientMetadata) {
        this.token = msgToken;
        this.mobile = mobileNumber;
        this.email = emailAddress;
        this.data = data;
        this.clientInfo = clientInfo;
    }

    /**
     * The RequestMeta argument is ignored here too; the ClientInfo argument named app fills
     * clientInfo.
     */
    public StartObjectModel(String token, String mobile, RequestMeta clientInfo, String email, String data,
                            ClientInfo app, Boolean authenticatedRequest) {
        this.token = token;
        this.mobile = mobile;
        this.email = email;
        this.data = data;
        this.clientInfo = app;
        this.authenticatedRequest = authenticatedRequest;
    }

    @Override
    public String toString() {
        // Prints data as null whatever the field holds.
        return "Models_StartObject{" +
                "token='" + token + '\'' +
                ", mobile='" + mobile + '\'' +
                ", data=" + null +
                ", email='" + email + '\'' +
                ", clientInfo=" + clientInfo +
                ", authenticatedRequest=" + authenticatedRequest +
                '}';
    }
}
