package app.data.provider.camera.overlay

/** What the camera overlay frames: an ID document or a face (attr pictureType, in this order). */
enum class PictureType {
    Document, Selfie
}
