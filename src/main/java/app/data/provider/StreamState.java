package app.data.provider;

public class StreamState {
    
}
