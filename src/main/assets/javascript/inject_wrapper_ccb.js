// The bridge between the portal page and the app. The app calls vanillaApp.native.messageToWeb,
// messageToCashier and messageToCI with a message object; each is handed to the page as a
// "nativeMessage" event. The page sends its messages ({eventName, parameters}) with
// window.messageToNative, which posts them to the app's JS interface.
(function () {
    function toPage(channel) {
        return function (message) {
            window.dispatchEvent(new CustomEvent('nativeMessage', {detail: {channel: channel, message: message}}));
        };
    }
    window.vanillaApp = window.vanillaApp || {};
    window.vanillaApp.native = window.vanillaApp.native || {};
    window.vanillaApp.native.messageToWeb = toPage('web');
    window.vanillaApp.native.messageToCashier = toPage('cashier');
    window.vanillaApp.native.messageToCI = toPage('ci');
    window.messageToCashier = window.vanillaApp.native.messageToCashier;
    window.messageToCI = window.vanillaApp.native.messageToCI;
    window.messageToNative = function (message) {
        JsNativeBridge.sendMessageToNative(JSON.stringify(message));
    };
})();
