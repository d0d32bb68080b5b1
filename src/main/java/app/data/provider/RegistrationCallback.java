package app.data.provider;

public interface RegistrationCallback {
    
}
