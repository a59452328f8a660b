/*
 * Exercises FormState and FormPage built from JSON forms. It checks when a page counts as valid,
 * given required and dependent fields, what a reset clears, and how the jump target is chosen from
 * jump rules and the page's own jump. It also checks what survives writing the state to a Parcel
 * and reading it back. The form helper builds a two-page form whose first page has an email, a
 * radio, a dependent text and a checkbox field, with an optional jump fragment placed before the
 * fields.
 */
package com.lorrovia.sdk.ubform.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.lorrovia.sdk.ubform.field.CheckboxField;
import com.lorrovia.sdk.ubform.field.FormField;
import com.lorrovia.sdk.ubform.field.ParagraphField;
import com.lorrovia.sdk.ubform.field.RadioField;
import com.lorrovia.sdk.ubform.field.TextField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedList;

/** The rules of a page: required fields, dependencies, jump targets, and its state kept across a restore. */
@RunWith(RobolectricTestRunner.class)
public class FormPageTest {

    /**
     * The radio and checkbox fields share these two options: index 0 is yes and index 1 is no,
     * which the tests rely on when they set the radio by index.
     */
    private static final String OPTIONS = "\"options\":[{\"title\":\"Yes\",\"value\":\"yes\"},{\"title\":\"No\",\"value\":\"no\"}]";

    private static FormState form(String jump) throws Exception {
        // The jump argument must be empty or end in a comma, since it goes right before the fields
        // key. The why field is hidden (visible false) while like holds yes.
        return new FormState("{\"pages\":[{\"id\":\"one\"," + jump + "\"fields\":["
                + "{\"type\":\"email\",\"name\":\"mail\",\"title\":\"Mail\",\"required\":true},"
                + "{\"type\":\"radio\",\"name\":\"like\",\"title\":\"Like\"," + OPTIONS + "},"
                + "{\"type\":\"text\",\"name\":\"why\",\"title\":\"Why\",\"required\":true,"
                + "\"dependency\":{\"key\":\"like\",\"values\":[\"yes\"],\"visible\":false}},"
                + "{\"type\":\"checkbox\",\"name\":\"topics\",\"title\":\"Topics\"," + OPTIONS + "}]},"
                + "{\"id\":\"end\",\"type\":\"end\"}]}", null);
    }

    private static FormField field(FormPage page, int index) {
        return page.getFields().get(index);
    }

    @Test
    public void requiredFieldsMustHoldAValidAnswerWhileShown() throws Exception {
        FormPage page = form("").getPages().get(0);
        TextField mail = (TextField) field(page, 0);
        TextField why = (TextField) field(page, 2);
        // An empty required mail makes the page invalid, and so does a value that is not an
        // address, so validity checks the email format.
        assertFalse(page.isValid());
        mail.setValue("not an address");
        assertFalse(page.isValid());
        mail.setValue("someone@example.com");
        // With like unset, why is shown and required, so the page stays invalid until why is
        // answered or hidden.
        assertTrue(why.isEnabled());
        assertFalse(page.isValid());

        why.setValue("because");
        ((RadioField) field(page, 1)).setValue(0);
        assertFalse(why.isEnabled());
        assertEquals("", why.getValue());
        assertTrue(page.isValid());
    }

    @Test
    public void aResetClearsTheAnswersAndKeepsTheParagraphs() throws Exception {
        FormState state = new FormState("{\"pages\":[{\"id\":\"one\",\"fields\":["
                + "{\"type\":\"paragraph\",\"name\":\"intro\",\"text\":\"Tell us what you think.\"},"
                + "{\"type\":\"text\",\"name\":\"why\",\"title\":\"Why\"}]}]}", null);
        FormPage page = state.getPages().get(0);
        ((TextField) field(page, 1)).setValue("because");
        // reset empties the answers, but a paragraph's text is content rather than an answer, so
        // it stays.
        state.reset();
        assertEquals("Tell us what you think.", ((ParagraphField) field(page, 0)).getText());
        assertEquals("", field(page, 1).getValue());
    }

    @Test
    public void theFirstJumpRuleMetWinsElseThePageJump() throws Exception {
        // With no answers, no rule matches and the page jump end wins. like set to no (index 1)
        // meets the second rule, giving three. Adding no to topics meets the first rule, which is
        // checked first, giving two even though the second rule still holds. Without a jump or
        // rules, the target is null.
        FormPage page = form("\"jump\":\"end\",\"jumpRules\":[{\"key\":\"topics\",\"values\":[\"no\"],\"value\":\"two\"},"
                + "{\"key\":\"like\",\"values\":[\"no\"],\"value\":\"three\"}],").getPages().get(0);
        assertEquals("end", page.getJumpTarget());
        ((RadioField) field(page, 1)).setValue(1);
        assertEquals("three", page.getJumpTarget());
        ((CheckboxField) field(page, 3)).setValue(new LinkedList<>(Arrays.asList("yes", "no")));
        assertEquals("two", page.getJumpTarget());
        assertNull(form("").getPages().get(0).getJumpTarget());
    }

    @Test
    public void aRestoredFormKeepsItsAnswersAndRules() throws Exception {
        FormState state = form("");
        FormPage page = state.getPages().get(0);
        ((TextField) field(page, 0)).setValue("someone@example.com");
        ((CheckboxField) field(page, 3)).setValue(new LinkedList<>(Arrays.asList("no")));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(state, 0);
        // The position is rewound to 0 after writing, or the read would start past the data;
        // reading uses FormState's class loader to find the parcelable class.
        parcel.setDataPosition(0);
        FormState restored = parcel.readParcelable(FormState.class.getClassLoader());

        FormPage again = restored.getPages().get(0);
        assertEquals("someone@example.com", field(again, 0).getValue());
        assertEquals(Arrays.asList("no"), again.getValues("topics"));
        ((RadioField) field(again, 1)).setValue(0);
        assertFalse(field(again, 2).isEnabled());
        assertTrue(again.isValid());
        // The second page, the end page, keeps its type across the parcel too.
        assertEquals("end", restored.getPages().get(1).getType());
    }
}
