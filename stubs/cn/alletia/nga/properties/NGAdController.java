// Stand-in for the NGA ad SDK's handle on a loaded ad; the app calls none of its members.
package cn.alletia.nga.properties;

public interface NGAdController {
}
