/*
 * Runs the reflection finders against the nested classes Base and Sample, whose members are chosen
 * so that each search option (pattern, exact or assignable type, skip count, required and excluded
 * modifiers, super-class depth, excluded return type) changes how many members match or which one
 * comes first; it also checks isViewVisible and ReflectiveValue. Skip-count and first-match
 * results follow the order in which members are met, so reordering Sample's members can change
 * them.
 */
package com.ironsource.adqualitysdk.sdk.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReflectionFindersTest {

    static class Base {
        CharSequence inherited;

        Integer baseMethod() {
            return 0;
        }
    }

    /**
     * Three fields are exactly String (version static, other private); first, second and third
     * return String and take no parameters, one int (second, static), and an int and a String;
     * fourth returns Object.
     */
    static class Sample extends Base {
        static String version = "v12";
        String name = "sample";
        private String other = "other";
        ArrayList<String> list = new ArrayList<>();
        final StringBuilder builder = new StringBuilder();

        String first() {
            return name;
        }

        static String second(int a) {
            return version;
        }

        String third(int a, String b) {
            return b;
        }

        Object fourth() {
            return null;
        }
    }

    /**
     * Invokes, after setAccessible, a method declared on the target's own class that takes no
     * parameter when type is null, or one parameter of that type; invoke unboxes an Integer arg
     * for an int.class parameter.
     */
    private static Object call(Object target, String name, Class<?> type, Object arg) throws Exception {
        Method method = type == null ? target.getClass().getDeclaredMethod(name)
                : target.getClass().getDeclaredMethod(name, type);
        method.setAccessible(true);
        return type == null ? method.invoke(target) : method.invoke(target, arg);
    }

    @Test
    public void fieldFinderFindsByValueNameAndType() throws Exception {
        FieldFinder finder = new FieldFinder();
        // The match is on the value: "v12" fits v\\d+ while the field name version does not, and
        // no static String value fits x\\d+, so null.
        assertEquals("v12", FieldFinder.findStaticStringField(Sample.class, "v\\d+"));
        assertNull(FieldFinder.findStaticStringField(Sample.class, "x\\d+"));
        assertEquals("other", FieldFinder.findStringField(new Sample(), "oth.*"));
        // The type name is matched in part and without regard to case: "JAVA.UTIL.ARRAY" finds
        // list, whose type is java.util.ArrayList.
        assertEquals("list", finder.findFieldByTypeName(Sample.class, "JAVA.UTIL.ARRAY").getName());
        // findFieldByType hands its superClassLevel over as the required modifiers.
        assertEquals("version", finder.findFieldByType(Sample.class, String.class, false, 0, 0).getName());
        // A fourth argument of PRIVATE, taken as required modifiers, passes over version and name
        // and lands on other; with 0 nothing is required and version comes first.
        assertEquals("other", finder.findFieldByType(Sample.class, String.class, false, Modifier.PRIVATE, 0).getName());
    }

    @Test
    public void fieldFinderAppliesBridgeOptions() {
        FieldFinder finder = new FieldFinder();
        // One bridge is reconfigured per case; as the outcomes below bear out, configure takes the
        // type, skip count, exact-type flag, required modifiers, excluded modifiers, super-class
        // flag and depth, in that order.
        ReflectionBridge bridge = new ReflectionBridge();
        // Strict: only fields of exactly this type.
        bridge.configure(String.class, 0, true, 0, 0, false, 0);
        // Exact String gives version, name and other; builder is a StringBuilder and does not
        // count.
        assertEquals(3, finder.listFields(Sample.class, bridge).size());
        bridge.configure(CharSequence.class, 0, true, 0, 0, false, 0);
        assertTrue(finder.listFields(Sample.class, bridge).isEmpty());
        // Assignable, and through one super class.
        bridge.configure(CharSequence.class, 0, false, 0, 0, true, 1);
        // The three String fields, the StringBuilder builder and Base's inherited are all
        // CharSequence, five in all; the ArrayList list still is not.
        assertEquals(5, finder.listFields(Sample.class, bridge).size());
        // Skip count, required and excluded modifiers.
        bridge.configure(String.class, 1, true, 0, 0, false, 0);
        // Skip count 1 passes the first String field, version, and returns name.
        assertEquals("name", finder.findField(Sample.class, bridge).getName());
        bridge.configure(String.class, 0, true, Modifier.PRIVATE, 0, false, 0);
        assertEquals("other", finder.findField(Sample.class, bridge).getName());
        bridge.configure(String.class, 0, true, 0, Modifier.STATIC | Modifier.PRIVATE, false, 0);
        assertEquals("name", finder.findField(Sample.class, bridge).getName());
        // The builder's setters fill the super-class depth and the excluded modifiers.
        ReflectionBridge built = new ReflectionBridge.ReflectionBridgeBuilder()
                .setTargetClass(String.class).withExcludedModifiers(Modifier.STATIC).withSuperclassDepth(1).build();
        // Excluding STATIC drops version, so name is still the first String field met.
        assertEquals("name", finder.findField(Sample.class, built).getName());
    }

    @Test
    public void isViewVisibleOnlyWhenShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View shown = new View(activity);
        activity.setContentView(shown, new FrameLayout.LayoutParams(100, 100));
        shown.layout(0, 0, 100, 100);
        FieldFinder finder = new FieldFinder();
        assertTrue(finder.isViewVisible(shown));
        // A view on the application context is never attached to a window, so it is not visible.
        assertFalse(finder.isViewVisible(new View(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void methodFinderAppliesDescriptorOptions() throws Exception {
        MethodFinder finder = new MethodFinder();
        MethodDescriptor.MethodDescriptorBuilder builder = new MethodDescriptor.MethodDescriptorBuilder();
        // The test expects byReturn, built once below, to follow every later setter call on
        // builder, so the descriptor and builder share state and the order of these calls matters.
        call(builder, "setTargetClass", Class.class, String.class);
        MethodDescriptor byReturn = (MethodDescriptor) call(builder, "build", null, null);
        assertEquals(3, finder.findMethods(Sample.class, byReturn).size());

        call(builder, "setParameterCount", int.class, 2);
        assertEquals("third", finder.findMethod(Sample.class, byReturn).getName());
        // -1 turns the count filter off, so the type list alone picks second(int).
        call(builder, "setParameterCount", int.class, -1);
        call(builder, "setParameterTypes", List.class, Collections.singletonList(int.class));
        assertEquals("second", finder.findMethod(Sample.class, byReturn).getName());
        call(builder, "setParameterTypes", List.class, null);
        call(builder, "addRequiredModifiers", int.class, Modifier.STATIC);
        // With the type list cleared, requiring STATIC leaves second, the only static String
        // method.
        assertEquals("second", finder.findMethod(Sample.class, byReturn).getName());

        MethodDescriptor.MethodDescriptorBuilder other = new MethodDescriptor.MethodDescriptorBuilder();
        call(other, "setTargetClass", Class.class, String.class);
        call(other, "addExcludedModifiers", int.class, Modifier.STATIC);
        MethodDescriptor skipping = (MethodDescriptor) call(other, "build", null, null);
        List<Method> instanceMethods = finder.findMethods(Sample.class, skipping);
        assertEquals(2, instanceMethods.size());
        call(other, "setSkipCount", int.class, 1);
        // Excluding STATIC leaves first and third; skip count 1 yields the second of those in
        // findMethods' order.
        assertEquals(instanceMethods.get(1), finder.findMethod(Sample.class, skipping));

        // Assignable return types through the super class; excluded return types.
        MethodDescriptor.MethodDescriptorBuilder wide = new MethodDescriptor.MethodDescriptorBuilder();
        call(wide, "setTargetClass", Class.class, Number.class);
        call(wide, "setExactType", boolean.class, false);
        MethodDescriptor numbers = (MethodDescriptor) call(wide, "build", null, null);
        // Assignable to Number, but Sample declares no method returning one and Base is not yet
        // searched.
        assertNull(finder.findMethod(Sample.class, numbers));
        // setSuperclassSearch takes two parameters, more than call can pass, so it is invoked
        // directly.
        Method superclassSearch = wide.getClass().getDeclaredMethod("setSuperclassSearch", boolean.class, int.class);
        superclassSearch.setAccessible(true);
        superclassSearch.invoke(wide, true, 1);
        // One level up adds baseMethod, whose Integer return is a Number.
        assertEquals("baseMethod", finder.findMethod(Sample.class, numbers).getName());
        call(wide, "addExcludedReturnType", Class.class, Integer.class);
        assertNull(finder.findMethod(Sample.class, numbers));
    }

    @Test
    public void reflectiveValueReadsFieldsAndHolders() throws Exception {
        Sample sample = new Sample();
        Field field = Sample.class.getDeclaredField("name");
        ReflectiveValue<String> value = new ReflectiveValue<>(field, sample, null);
        assertEquals("sample", value.get());
        assertSame(field, value.getField());

        Object holder = new Object();
        // Given a List or Map instead of a Field, get returns the holder itself; the (Field) cast
        // picks the Field constructor, and a null Field gives null.
        assertSame(holder, new ReflectiveValue<>(new ArrayList<>(), holder, null).get());
        assertSame(holder, new ReflectiveValue<>(new HashMap<>(), holder, null).get());
        assertNull(new ReflectiveValue<>((Field) null, holder, null).get());
    }
}
