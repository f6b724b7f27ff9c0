// Stand-in for the Fabric SDK's kit base class (io.fabric.sdk:fabric), which is not served here.
package io.fabric.sdk.android;

public abstract class Kit {
}
