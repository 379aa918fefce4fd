/*
 * Stand-in for the native renderer library that Scene loads: one JNI function for every native
 * method declared in the renderer classes of package unnamed. No native objects are made and nothing
 * is drawn: void methods do nothing, the others return 0 or NULL.
 * No native method name is overloaded within a class, so all use the short JNI name.
 */
#include <jni.h>

/* Scene */
JNIEXPORT jint JNICALL Java_unnamed_Scene_XA(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_unnamed_Scene_o(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_HA(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_oa(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jbyteArray a6, jint a7, jint a8) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_q(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2) { }
JNIEXPORT jintArray JNICALL Java_unnamed_Scene_Y(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) { return NULL; }
JNIEXPORT void JNICALL Java_unnamed_Scene_pa(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_ka(JNIEnv *env, jobject self, jfloat a0) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_p(JNIEnv *env, jobject self, jint a0, jint a1, jint a2) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_W(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_FA(JNIEnv *env, jobject self, jint a0, jfloat a1, jfloat a2, jfloat a3, jfloat a4, jfloat a5) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_PA(JNIEnv *env, jobject self, jintArray a0) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_j(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_TA(JNIEnv *env, jobject self, jintArray a0) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_S(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_T(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_AA(JNIEnv *env, jobject self, jfloatArray a0) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_BA(JNIEnv *env, jobject self, jfloatArray a0) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_ra(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_a(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_n(JNIEnv *env, jobject self, jobject a0) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_r(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_da(JNIEnv *env, jobject self, jlong a0, jlong a1) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_la(JNIEnv *env, jobject self, jshort a0, jshort a1, jint a2, jbyte a3, jbyte a4, jint a5, jboolean a6, jbyte a7, jbyte a8, jbyte a9, jbyte a10, jboolean a11, jboolean a12, jboolean a13, jboolean a14, jboolean a15, jbyte a16, jboolean a17, jboolean a18, jint a19) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_va(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_RA(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_c(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_V(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_JA(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_ca(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_na(JNIEnv *env, jobject self, jshort a0, jintArray a1, jshort a2, jint a3, jbyte a4, jbyte a5, jint a6, jboolean a7, jbyte a8, jbyte a9, jbyte a10, jbyte a11, jboolean a12, jboolean a13, jboolean a14, jboolean a15, jboolean a16, jbyte a17, jboolean a18, jboolean a19, jint a20) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_X(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_B(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_g(JNIEnv *env, jobject self, jint a0, jint a1) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_Z(JNIEnv *env, jobject self, jint a0, jint a1) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_UA(JNIEnv *env, jobject self, jfloat a0, jfloat a1) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_EA(JNIEnv *env, jobject self, jint a0, jobject a1, jint a2, jint a3) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_k(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jobject a6, jint a7, jint a8) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_fa(JNIEnv *env, jobject self, jobject a0) { }
JNIEXPORT void JNICALL Java_unnamed_Scene_E(JNIEnv *env, jobject self, jint a0, jintArray a1, jfloatArray a2) { }

/* Surface */
JNIEXPORT void JNICALL Java_unnamed_Surface_U(JNIEnv *env, jobject self, jobject a0, jint a1) { }
JNIEXPORT void JNICALL Java_unnamed_Surface_o(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_unnamed_Surface_oa(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_unnamed_Surface_a(JNIEnv *env, jobject self) { }

/* NativeRenderBuffer */
JNIEXPORT jint JNICALL Java_unnamed_NativeRenderBuffer_g(JNIEnv *env, jobject self, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_unnamed_NativeRenderBuffer_t(JNIEnv *env, jobject self, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_unnamed_NativeRenderBuffer_ka(JNIEnv *env, jobject self, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_unnamed_NativeRenderBuffer_F(JNIEnv *env, jobject self, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_la(JNIEnv *env, jobject self, jlong a0, jboolean a1) { }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_E(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3, jint a4) { }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_q(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3) { }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_B(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6) { }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_m(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2, jint a3, jint a4, jboolean a5) { }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_f(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3, jint a4, jint a5) { }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_R(JNIEnv *env, jobject self, jobject a0, jintArray a1, jint a2, jint a3, jint a4, jint a5, jboolean a6) { }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_OA(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2) { }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_XA(JNIEnv *env, jobject self, jlong a0, jintArray a1) { }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_pa(JNIEnv *env, jobject self, jlong a0, jfloat a1, jfloat a2, jfloat a3, jfloat a4, jfloat a5, jfloat a6, jint a7, jlong a8, jint a9, jint a10, jboolean a11) { }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_L(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jlong a3, jint a4, jint a5) { }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_HA(JNIEnv *env, jobject self, jlong a0, jfloat a1, jfloat a2, jfloat a3, jfloat a4, jfloat a5, jfloat a6, jint a7, jint a8, jint a9, jint a10) { }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_b(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7, jint a8) { }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_ia(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7) { }
JNIEXPORT void JNICALL Java_unnamed_NativeRenderBuffer_ca(JNIEnv *env, jobject self, jobject a0, jintArray a1, jbyteArray a2, jbyteArray a3, jint a4, jint a5, jint a6, jint a7) { }

/* CanvasSurface */
JNIEXPORT void JNICALL Java_unnamed_CanvasSurface_ja(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jint a3) { }
JNIEXPORT void JNICALL Java_unnamed_CanvasSurface_xa(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2) { }
JNIEXPORT void JNICALL Java_unnamed_CanvasSurface_YA(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) { }
JNIEXPORT void JNICALL Java_unnamed_CanvasSurface_o(JNIEnv *env, jobject self, jboolean a0) { }

/* NativeBatch */
JNIEXPORT void JNICALL Java_unnamed_NativeBatch_oa(JNIEnv *env, jobject self, jchar a0, jint a1, jint a2, jint a3, jboolean a4, jobject a5, jint a6, jint a7) { }
JNIEXPORT void JNICALL Java_unnamed_NativeBatch_HA(JNIEnv *env, jobject self, jchar a0, jint a1, jint a2, jint a3, jboolean a4) { }
JNIEXPORT void JNICALL Java_unnamed_NativeBatch_X(JNIEnv *env, jobject self, jobject a0, jobject a1, jobjectArray a2, jintArray a3, jintArray a4, jintArray a5, jintArray a6) { }
JNIEXPORT void JNICALL Java_unnamed_NativeBatch_o(JNIEnv *env, jobject self, jboolean a0) { }

/* NativeBuffer2 */
JNIEXPORT void JNICALL Java_unnamed_NativeBuffer2_ga(JNIEnv *env, jobject self, jint a0, jint a1) { }
JNIEXPORT void JNICALL Java_unnamed_NativeBuffer2_UA(JNIEnv *env, jobject self, jlong a0, jboolean a1) { }

/* NativeJoint */
JNIEXPORT void JNICALL Java_unnamed_NativeJoint_BA(JNIEnv *env, jobject self, jlong a0, jlong a1, jlong a2, jint a3, jint a4, jint a5, jint a6, jint a7, jint a8, jboolean a9, jboolean a10) { }

/* NativeMeshBuffer */
JNIEXPORT void JNICALL Java_unnamed_NativeMeshBuffer_R(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jint a3, jintArray a4, jintArray a5) { }
JNIEXPORT void JNICALL Java_unnamed_NativeMeshBuffer_o(JNIEnv *env, jobject self, jboolean a0) { }

/* NativeRenderable */
JNIEXPORT void JNICALL Java_unnamed_NativeRenderable_o(JNIEnv *env, jobject self, jboolean a0) { }

/* NativeTriangleBatch */
JNIEXPORT void JNICALL Java_unnamed_NativeTriangleBatch_O(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jintArray a6) { }
JNIEXPORT void JNICALL Java_unnamed_NativeTriangleBatch_o(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_unnamed_NativeTriangleBatch_i(JNIEnv *env, jobject self, jfloatArray a0) { }
JNIEXPORT void JNICALL Java_unnamed_NativeTriangleBatch_l(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_unnamed_NativeTriangleBatch_GA(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2, jint a3, jint a4, jboolean a5) { }
JNIEXPORT jobject JNICALL Java_unnamed_NativeTriangleBatch_h(JNIEnv *env, jobject self, jint a0, jint a1, jobject a2) { return NULL; }
JNIEXPORT void JNICALL Java_unnamed_NativeTriangleBatch_NA(JNIEnv *env, jobject self, jint a0, jint a1, jintArray a2, jintArray a3, jintArray a4, jintArray a5, jintArray a6, jintArray a7, jintArray a8, jintArray a9, jint a10, jint a11, jint a12, jboolean a13) { }
JNIEXPORT void JNICALL Java_unnamed_NativeTriangleBatch_DA(JNIEnv *env, jobject self, jint a0, jint a1, jint a2) { }
JNIEXPORT void JNICALL Java_unnamed_NativeTriangleBatch_ja(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2, jint a3, jint a4, jboolean a5) { }
JNIEXPORT void JNICALL Java_unnamed_NativeTriangleBatch_b(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jint a3, jobjectArray a4, jobjectArray a5, jint a6, jint a7, jint a8) { }
