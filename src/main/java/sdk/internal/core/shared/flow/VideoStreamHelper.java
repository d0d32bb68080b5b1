package sdk.internal.core.shared.flow;

public class VideoStreamHelper {
    
}
