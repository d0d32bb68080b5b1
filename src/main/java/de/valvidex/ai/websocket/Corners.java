package de.valvidex.ai.websocket;

/** The four corners of a document in an image. */
public class Corners {
    public float topLeftX, topLeftY, topRightX, topRightY, bottomLeftX, bottomLeftY, bottomRightX, bottomRightY;

    public Corners(float topLeftX, float topLeftY, float topRightX, float topRightY, float bottomLeftX, float bottomLeftY,
                   float bottomRightX, float bottomRightY) {
        this.topLeftX = topLeftX;
        this.topLeftY = topLeftY;
        this.topRightX = topRightX;
        this.topRightY = topRightY;
        this.bottomLeftX = bottomLeftX;
        this.bottomLeftY = bottomLeftY;
        this.bottomRightX = bottomRightX;
        this.bottomRightY = bottomRightY;
    }
}
