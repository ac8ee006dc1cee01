// Placeholder for the maker's login scripts (encrypted .alp files that cannot be had), served by the
// scripts stand-in under every script name. It automates nothing: it defines the calls the library
// appends to it, and each leaves the page to the user (the sheets then show the WebView).
var brejs = {
    linkAccount: function () { cdrkit.toggleWebView('{"visible":true}'); },
    hidePagesOnRedirect: function () { return []; },
    didFinishNavigation: function () { cdrkit.toggleWebView('{"visible":true}'); }
};

function leaveToUser() { return { success: false }; }

var yahooLogin = leaveToUser, yahooGenPass = leaveToUser, yahooGenPassV2 = leaveToUser, yahooGrabPass = leaveToUser,
    doLogin = leaveToUser, appPasswordPageHandler = leaveToUser, newLSAPageHandler = leaveToUser,
    clickAddAccount = leaveToUser, shouldShowNative2faDialog = leaveToUser, enable2faManually = leaveToUser,
    grabAppPassword = leaveToUser;
