/*
 * Tests the web layer end to end: TaskBean submissions through a SessionBean, error messages
 * reaching the mocked FacesContext, step-by-step views, the PDF that GetFile writes (read back
 * with PDFBox), the Czech locale, WizardBean and FractionConverter. setUp gives each test a fresh
 * English context and a SessionBean set to SMF and linked to a TaskBean. The solved task stays in
 * the SessionBean, so a later TaskBean or the servlet given the same session sees it.
 */
package biz.renronex.utb.linearProg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import biz.renronex.utb.linearProg.BO.Solution;
import biz.renronex.utb.linearProg.Servlet.GetFile;
import biz.renronex.utb.linearProg.beans.LanguageBean;
import biz.renronex.utb.linearProg.beans.SessionBean;
import biz.renronex.utb.linearProg.beans.TaskBean;
import biz.renronex.utb.linearProg.beans.WizardBean;
import biz.renronex.utb.linearProg.converter.FractionConverter;
import biz.renronex.utb.simplexer.BO.TaskMethod;
import biz.renronex.utb.simplexer.math.BO.Operator;
import biz.renronex.utb.simplexer.math.BO.TaskType;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.math.Fraction;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LinearProgTest {

    private FacesContext context;
    private SessionBean sessionBean;
    private TaskBean taskBean;

    @BeforeEach
    void setUp() {
        // A new mock for each test, so verify(context) only sees the messages that test added.
        context = FacesMock.start(Locale.ENGLISH);
        sessionBean = new SessionBean();
        sessionBean.setMethod(TaskMethod.SMF);
        taskBean = new TaskBean();
        taskBean.setSessionBean(sessionBean);
    }

    @Test
    void solvesTheDefaultTask() {
        // With no input set, submit solves the task the beans start with; its expected values
        // match the simplexer test's demo task.
        assertEquals("pretty:stepIndex", taskBean.submit());
        // With step-by-step display off, the step is the last table, 4, the same as the size of
        // the table list.
        assertEquals(4, taskBean.getStep());
        Solution s = taskBean.getSolutions();
        assertEquals(4, s.getList().size());
        // Values follow the headers x0 to x3, z0 to z2 and p: 1/2*10 + 3*10 + 1*0 + 4*20 = 115.
        assertEquals(List.of("10", "10", "0", "20", "0", "0", "0", "115"), s.getResult().getValues());
        // Each condition with the solution put in: 10+10+0+20 = 40 against 40; 2*10+10-0-20 = 10;
        // -10+20 = 10.
        assertEquals(List.of("40 <= 40.0", "10 >= 10.0", "10 >= 10.0"), s.getCheck());
        assertEquals(List.of("0", "0", "0"), s.getLimits());
        assertEquals(List.of("3.5", "1.5", "1"), s.getResult().getShadowValues());
    }

    @Test
    void showsAnErrorAsAMessage() {
        // Without "subject to" the parser fails; submit returns null to stay on the page and
        // stores no solution in the session.
        taskBean.setInput("maximize p = x, x <= 1");
        assertNull(taskBean.submit());
        assertNull(sessionBean.getSolutions());
        // The summary is the English bundle text for the exception's key, added with a null client
        // id as ExceptionBean adds it.
        verify(context).addMessage(isNull(), argThat(m -> m.getSummary()
                .equals("The task has no \"subject to\" before its conditions.")));
    }

    @Test
    void showsTheSolutionStepByStep() {
        sessionBean.setStepSolution(true);
        assertEquals("pretty:stepIndex", taskBean.submit());
        // With step solution on, submit starts at the first table instead of the last.
        assertEquals(1, taskBean.getStep());
        // Step 2 shows only the first two tables and no result yet; step 4 reaches the full
        // result.
        Solution part = stepOf(2);
        assertEquals(2, part.getList().size());
        assertNull(part.getResult());
        Solution all = stepOf(4);
        assertEquals(4, all.getList().size());
        assertEquals(List.of("10", "10", "0", "20", "0", "0", "0", "115"),
            all.getResult().getValues());
    }

    /** The solution that a later request, such as /step/N, shows from the same session. */
    private Solution stepOf(int step) {
        // A new TaskBean stands for a new request; only the shared SessionBean carries the solved
        // task across.
        TaskBean later = new TaskBean();
        later.setSessionBean(sessionBean);
        later.setStep(step);
        return later.getSolutions();
    }

    @Test
    void writesThePdf() throws Exception {
        String text = pdfText(new LanguageBean());
        for (String part : new String[] {"Table 1", "Table 4", "Solution", "115", "40 <= 40.0",
            "Shadow prices", "7/2"}) {
            assertTrue(text.contains(part), part);
        }
    }

    @Test
    void switchesToCzech() throws Exception {
        LanguageBean languageBean = new LanguageBean();
        // "cs_CZ" is split into the language cs and the country CZ.
        languageBean.setLang("cs_CZ");
        assertEquals(new Locale("cs", "CZ"), languageBean.getLocale());
        String text = pdfText(languageBean);
        for (String part : new String[] {"Tabulka 1", "Řešení", "Stínové ceny"}) {
            assertTrue(text.contains(part), part);
        }
    }

    @Test
    void keepsEachSessionsPdfApart() throws Exception {
        // Two sessions solve different tasks; this one's objective is 115, and the other's, with x
        // = 2 and y = 3, is 3*2 + 2*3 = 12.
        taskBean.submit();
        SessionBean other = new SessionBean();
        other.setMethod(TaskMethod.SMD);
        TaskBean otherTask = new TaskBean();
        otherTask.setSessionBean(other);
        otherTask.setInput("maximize p = 3x + 2y subject to x <= 2, x + y <= 5");
        otherTask.submit();
        GetFile servlet = new GetFile();
        HttpServletRequest otherRequest = request(other, new LanguageBean());
        HttpServletRequest request = request(sessionBean, new LanguageBean());
        // another session's request is served while this one reads its session
        when(request.getSession().getAttribute("languageBean")).thenAnswer(a -> {
            servlet.doGet(otherRequest, mock(HttpServletResponse.class));
            // After the nested request ends, the stub returns a fresh English LanguageBean so this
            // request can finish; its PDF must still show 115.
            return new LanguageBean();
        });
        assertTrue(pdfText(servlet, request).contains("115"));
    }

    /** The text of the PDF that GetFile writes for the solved default task in the bean's language. */
    private String pdfText(LanguageBean languageBean) throws Exception {
        // Step solution on, as in the step test; the PDF is expected to hold the tables from Table
        // 1 to Table 4.
        sessionBean.setStepSolution(true);
        taskBean.submit();
        return pdfText(new GetFile(), request(sessionBean, languageBean));
    }

    /** A request of a session that holds the given beans. */
    private static HttpServletRequest request(SessionBean sb, LanguageBean lb) {
        // Only the two bean attributes are stubbed; any other attribute read gives Mockito's
        // default null.
        HttpSession session = mock(HttpSession.class);
        when(session.getAttribute("sessionBean")).thenReturn(sb);
        when(session.getAttribute("languageBean")).thenReturn(lb);
        HttpServletRequest request = mock(HttpServletRequest.class);
        when(request.getSession()).thenReturn(session);
        return request;
    }

    /** The text of the PDF that the servlet writes for the request. */
    private static String pdfText(GetFile servlet, HttpServletRequest request) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        HttpServletResponse response = mock(HttpServletResponse.class);
        // Collects every byte the servlet writes in memory; isReady is always true and the write
        // listener is ignored, so writing is plain blocking output.
        when(response.getOutputStream()).thenReturn(new ServletOutputStream() {
            public void write(int b) {
                bytes.write(b);
            }

            public boolean isReady() {
                return true;
            }

            public void setWriteListener(WriteListener listener) {
            }
        });
        servlet.doGet(request, response);
        verify(response).setContentType("application/pdf");
        // Loader.loadPDF parses the collected bytes, and try-with-resources closes the document
        // after its text is extracted.
        try (PDDocument pdf = Loader.loadPDF(bytes.toByteArray())) {
            return new PDFTextStripper().getText(pdf);
        }
    }

    @Test
    void wizardBuildsAndSolvesItsTask() {
        WizardBean wizard = new WizardBean();
        wizard.setTaskBean(taskBean);
        // The task is x ≤ 2 and x + y ≤ 5 with objective 3x + 2y, given as arrays: one row of
        // coefficients per condition plus operators and right-hand sides.
        wizard.setConditionCount(2);
        wizard.setVariableCount(2);
        wizard.setTaskType(TaskType.MAX);
        wizard.setObjectiveFunction(
            new Fraction[] {Fraction.getFraction(3, 1), Fraction.getFraction(2, 1)});
        wizard.setConditions(
            new Fraction[][] {{Fraction.ONE, Fraction.ZERO}, {Fraction.ONE, Fraction.ONE}});
        wizard.setOperators(new Operator[] {Operator.LQ, Operator.LQ});
        wizard.setCondRight(new Fraction[] {Fraction.getFraction(2, 1), Fraction.getFraction(5, 1)});
        assertEquals("pretty:stepIndex", wizard.submit2());
        // The wizard writes the task as parser text stored in the session, naming the first column
        // x2 and the second x1.
        assertEquals("maximize p= +3*x2 +2*x1 \nsubject to\n"
            + "+1*x2 +0*x1  <= +2\n+1*x2 +1*x1  <= +5\n", sessionBean.getInput());
        // x2 = 2, x1 = 3, both slacks 0, p = 3*2 + 2*3 = 12.
        assertEquals(List.of("2", "3", "0", "0", "12"),
            taskBean.getSolutions().getResult().getValues());
    }

    @Test
    void wizardRejectsACountBelowOne() {
        WizardBean wizard = new WizardBean();
        wizard.setConditionCount(0);
        wizard.setVariableCount(2);
        // A condition count of 0 fails the first wizard step: submit1 returns null and adds the
        // count message.
        assertNull(wizard.submit1());
        verify(context).addMessage(isNull(), argThat(m -> m.getSummary()
                .equals("The counts must be whole numbers of at least 1.")));
    }

    @Test
    void convertsFractions() {
        FractionConverter converter = new FractionConverter();
        // A comma is read as the decimal point, so "1,5" becomes 3/2; empty text becomes zero, and
        // null is shown as empty text.
        assertEquals(Fraction.getFraction(3, 2), converter.getAsObject(context, null, "1,5"));
        assertEquals(Fraction.ZERO, converter.getAsObject(context, null, ""));
        assertEquals("", converter.getAsString(context, null, null));
        // Text that is neither a number nor a fraction raises a ConverterException carrying the
        // bundle's message.
        ConverterException e = assertThrows(ConverterException.class,
            () -> converter.getAsObject(context, null, "abc"));
        assertEquals("'abc' is not a number or a fraction such as 1/2.",
            e.getFacesMessage().getSummary());
    }
}
