package app.data.provider;

public class StreamConfig {
    
}
