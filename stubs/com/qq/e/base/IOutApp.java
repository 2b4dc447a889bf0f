// Stand-in for the GDT ad SDK, which is not served: only the members this app calls.
package com.qq.e.base;

// Marker interface: the app only tests activities with "is IOutApp".
public interface IOutApp {
}
