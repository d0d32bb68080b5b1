package de.valvidex.sdk.Activities;

class StreamSession {
    
}
