package unnamed;

final class Loader2 {

    // The bytes of the file named `file` in the group named `group` (names as ArchiveIndex reads them),
    // or null if a name is not there.
    static final byte[] load(boolean check, String file, String group, Object[] archive) {
        int groupId = ArchiveIndex.getGroupId(archive, group, false);
        int fileId = ArchiveIndex.getGroupId(archive, groupId + "/" + file, false);
        // Both lookups run before this check; a negative id from either means not found.
        if (groupId < 0 || fileId < 0) {
            return null;
        }
        return ArchiveLoader.load(groupId, archive, fileId, 0);
    }
}
