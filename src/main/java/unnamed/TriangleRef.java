package unnamed;

// A triangle of a terrain mesh, handed between the mesh and the native renderer.
abstract class TriangleRef {
}
