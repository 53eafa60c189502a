// Stand-in for the UC game SDK (sign-in and billing, not rebuilt): a receiver of the SDK's events,
// which UCGameSdk hands to its @Subscribe methods.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
