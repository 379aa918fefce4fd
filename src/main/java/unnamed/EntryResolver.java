package unnamed;

final class EntryResolver {

    // Gives an entry the model it asks for when the one it keeps ([21]) lacks some of the flags: a copy of the
    // kept model with its flags and those, kept in its place. The result record holds the model at [0]; null
    // when the entry keeps no model to copy.
    static final Object[] resolve(byte check, Object[] entry, Context context, boolean shared, int flags) {
        AsyncDraw kept = (AsyncDraw) entry[21];
        // With no kept model, entry[21] stays null and nothing is copied.
        if (kept == null) {
            return null;
        }
        // The copy replaces entry[21], so the next request starts from the widened flags. The old
        // model is no longer kept here.
        entry[21] = kept.copy(check, context.combineFlags(kept.getValue(), flags), shared);
        return new Object[]{entry[21]};
    }
}
