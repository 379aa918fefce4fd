package unnamed;

final class LocTransforms {

    // The loc a loc with transforms ([4] int[]{variable, ids}) stands for now: the id at the variable's value in
    // vars[0], the last id for a value out of range; null if that id is -1.
    static final Object[] resolve(byte check, Object[] def, Object[] vars) {
        int[] transforms = (int[]) def[4];
        // Only for definitions with transforms; a null [4] throws here.
        int value = ((int[]) vars[0])[transforms[0]];
        int count = transforms.length - 1;
        // Example: three ids; value 1 gives the second, value 7 or -1 the third.
        int id = transforms[1 + (value >= 0 && value < count ? value : count - 1)];
        return id == -1 ? null : LocDefinitions.get(Display.locDefinitions, id, check);
    }
}
