// Stand-in for the scene's model cache, which gives a scene object's collision model: here a scene object carries its
// bounds itself ([1] int[6], see CollisionCheck) and is its own model; one without bounds has none.
package unnamed;

final class SceneObjectCache {

    static final Object[] resolve(Object[] object, int check, Context context) {
        return object[1] == null ? null : object;
    }
}
