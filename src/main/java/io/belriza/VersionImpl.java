package io.belriza;

/**
 * Representation of version. Version contains major version and minor version that are int values.
 */
class VersionImpl implements Version {

    private static final Version sdkVersion = new VersionImpl(4, 31);

    private final long version;

    VersionImpl(long version) {
        this.version = version;
    }

    VersionImpl(int major, int minor) {
        // Major goes in the high 32 bits and minor in the low 32. The mask stops a negative
        // minor's sign extension from overwriting the major bits. For example, 4.31 packs to
        // 17179869215.
        this(((long) major) << 32 | ((long) minor) & 0xFFFFFFFFL);
    }

    /**
     * Major part of the version number.
     */
    @Override
    public int getMajor() {
        return (int) (version >> 32);
    }

    /**
     * Minor part of the version number.
     */
    @Override
    public int getMinor() {
        return (int) (version & 0xFFFFFFFFL);
    }

    @Override
    public String getName() {
        return getMajor() + "." + getMinor();
    }

    @Override
    public String toString() {
        return getName();
    }

    long getVersionLong() {
        return version;
    }

    static Version currentSdkVersion() {
        return sdkVersion;
    }

}
