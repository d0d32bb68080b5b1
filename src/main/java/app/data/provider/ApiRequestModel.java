package app.data.provider;

public class ApiRequestModel {
    
}
