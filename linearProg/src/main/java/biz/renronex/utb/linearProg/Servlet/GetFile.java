/*
 * Serves the solution kept in the user's session as a landscape A4 PDF. doGet reads the session
 * and language beans and writes the PDF into an in-memory buffer. The PDF holds the title, the
 * input problem, one table per simplex state with the pivot cell in red, the result table, the
 * check and limits table, the shadow price table and a closing line. doGet then sends the buffer
 * with its length. getRBS supplies every label in the session's locale, and any exception during
 * generation is printed and answered with status 500.
 */
package biz.renronex.utb.linearProg.Servlet;

import biz.renronex.utb.linearProg.beans.LanguageBean;
import biz.renronex.utb.linearProg.beans.SessionBean;
import biz.renronex.utb.simplexer.BO.SolutionState;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPRow;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * PDF genrating servlet.
 */
public class GetFile extends HttpServlet {

    /**
     * Get resource bundle string in correct locale.
     * @param key resource key
     * @param lb language bean of the request's session
     * @return localized string
     */
    private String getRBS(String key, LanguageBean lb) {
        // Loads the bundle for the session's locale on each call. A missing bundle or key, or a
        // null language bean, is caught and shows as the key wrapped in question marks instead of
        // stopping the PDF.
        try {
            ResourceBundle rb = ResourceBundle.getBundle("biz.renronex.utb.main", lb.getLocale());
            return rb.getString(key);
        } catch (Exception e) {
            Logger.getAnonymousLogger().warning(e.toString());
            return  "??" + key + "???";
        }
    }

    /**
     * PDF generator.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response ) throws IOException {
        try {
            // Both beans come from the session; if no solution has been computed, the first
            // getSolutions() call throws a NullPointerException, which the outer catch turns into
            // a 500 response.
            SessionBean sb = getSb(request);
            LanguageBean lb = getLb(request);

            // The whole PDF is built in memory first, so nothing reaches the response until
            // generation succeeds and the exact content length is known.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            //create document
            Document document = new Document(PageSize.A4.rotate());
            PdfWriter.getInstance(document, byteArrayOutputStream);

            document.open();

            //prepare fonts, encoded in Cp1250 for the Czech letters
            BaseFont helvetica = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1250, BaseFont.NOT_EMBEDDED);
            Font baseFont = new Font(helvetica, 12, Font.NORMAL);
            Font tHeaderFont = new Font(helvetica, 12, Font.BOLD);
            Font tSelectedFont = new Font(helvetica, 12, Font.BOLD, Color.RED );
            Font header1Font = new Font(helvetica, 24, Font.BOLD );

            //print header
            Phrase head = new Paragraph(getRBS("appname2", lb), header1Font);
            document.add(head);

            //print problem
            Phrase problem = new Paragraph(getRBS("input", lb), baseFont);
            document.add(problem);

            Phrase mm = new Paragraph(sb.getSolutions().getObjectiveFunction(), baseFont);
            document.add(mm);

            for (String equation : sb.getSolutions().getConditions()) {
                Phrase cond = new Paragraph(equation, baseFont);
                document.add(cond);
            }

            //print each table
            int tableNum = 0;
            // States are numbered from 1 in the table captions, in the order they were added to
            // the solution.
            for (SolutionState solutionState : sb.getSolutions().getList()) {
                tableNum++;

                //table header
                Phrase pa = new Paragraph(getRBS("table", lb) + " " + tableNum + " :", baseFont);
                document.add(pa);

                //do table
                int row=0;
                // The table is created on the first row, sized to that row's cell count; PdfPTable
                // wraps cells by that column count, so every row is expected to have the same
                // length. A state with no rows leaves the table null, and the formatting below
                // then throws and ends in a 500 response.
                PdfPTable table = null;
                for (List<String> list : solutionState.getTable()) {
                    int col = 0;
                    if(row==0 && col==0) {
                        table = new PdfPTable(list.size());
                        table.setHorizontalAlignment(Element.ALIGN_LEFT);
                        table.setSpacingBefore(5);
                        table.setSpacingAfter(20);
                        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
                        table.getDefaultCell().setPaddingBottom(4f);
                        table.getDefaultCell().setPaddingTop(1f);
                    }
                    for (String cellData : list) {
                        Phrase p;
                        //first row
                        if(row == 0) {
                            p = new Paragraph(cellData, tHeaderFont);
                        //pivot element cell
                        } else if (row == solutionState.getPivotRow() + 1 && col == solutionState.getPivotCol()) {
                            p = new Paragraph(cellData, tSelectedFont);
                        //other cells
                        } else {
                            p = new Paragraph(cellData, baseFont);
                        }

                        table.addCell(p);
                        col++;
                    }
                    row++;
                }

                //format table
                for(PdfPCell headCell : table.getRow(0).getCells()) {
                    headCell.setBorderWidthBottom(2);
                }
                for(PdfPCell headCell : table.getRow(table.size() - 2).getCells()) {
                    headCell.setBorderWidthBottom(2);
                }
                for(Object l : table.getRows()) {
                    PdfPRow r = (PdfPRow)l;
                    PdfPCell headCell = r.getCells()[r.getCells().length - 1];
                    headCell.setBorderWidthLeft(2);
                }

                //add table to document
                document.add(table);
            }

            //print resuls
            PdfPTable table = new PdfPTable(sb.getSolutions().getResult().getHeaders().size());
            table.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.setSpacingBefore(5);
            table.setSpacingAfter(20);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.getDefaultCell().setPaddingBottom(4f);
            table.getDefaultCell().setPaddingTop(1f);

            Phrase pa = new Paragraph(getRBS("solution2", lb) + " :", baseFont);
            document.add(pa);

            for (String h : sb.getSolutions().getResult().getHeaders()) {
                Phrase p = new Paragraph(h, tHeaderFont);
                table.addCell(p);
            }

            for (String h : sb.getSolutions().getResult().getValues()) {
                Phrase p = new Paragraph(h, baseFont);
                table.addCell(p);
            }

            for(PdfPCell headCell : table.getRow(0).getCells()) {
                headCell.setBorderWidthBottom(2);
            }

            document.add(table);


            //print info
            table = new PdfPTable(2);
            table.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.setSpacingBefore(5);
            table.setSpacingAfter(20);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.getDefaultCell().setPaddingBottom(4f);
            table.getDefaultCell().setPaddingTop(1f);

            Phrase p1 = new Paragraph(getRBS("check", lb) + " :", baseFont);
            table.addCell(p1);
            Phrase p2 = new Paragraph(getRBS("limits", lb) + " :", baseFont);
            table.addCell(p2);

            for(int i = 0; i < sb.getSolutions().getCheck().size(); i++) {
                Phrase p11 = new Paragraph( sb.getSolutions().getCheck().get(i), baseFont);
                table.addCell(p11);
                Phrase p22 = new Paragraph( sb.getSolutions().getLimits().get(i), baseFont);
                table.addCell(p22);
            }

            // Removing every border makes this table read as an aligned list rather than a grid.
            for (int i = 0; i < table.getRows().size(); i++) {
                for(PdfPCell headCell : table.getRow(i).getCells()) {
                    headCell.setBorderWidth(0);
                }
            }

            document.add(table);

            //print shadow values
            table = new PdfPTable(sb.getSolutions().getResult().getShadowHeaders().size());
            table.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.setSpacingBefore(5);
            table.setSpacingAfter(20);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.getDefaultCell().setPaddingBottom(4f);
            table.getDefaultCell().setPaddingTop(1f);

            pa = new Paragraph(getRBS("shadowPrize", lb) + " :", baseFont);
            document.add(pa);

            for(String string : sb.getSolutions().getResult().getShadowHeaders()) {
                Phrase p11 = new Paragraph( string, baseFont);
                table.addCell(p11);
            }
            for(String string : sb.getSolutions().getResult().getShadowValues()) {
                Phrase p11 = new Paragraph( string, baseFont);
                table.addCell(p11);
            }

            for (PdfPCell headCell : table.getRow(0).getCells()) {
                headCell.setBorderWidthBottom(2);
            }
            document.add(table);

            //final line
            Phrase ca = new Paragraph(getRBS("copy", lb) + " ", baseFont);
            document.add(ca);

            //close document
            document.close();

            //return file
            ServletOutputStream outstream = response.getOutputStream();

            // Headers are set before any bytes are written; the inline disposition asks the
            // browser to display the PDF rather than save it, under the fixed name
            // SimplexSolution.pdf.
            response.setContentType("application/pdf");
            response.setContentLength(byteArrayOutputStream.size());
            response.setHeader("Content-disposition", "inline; filename=\"" + "SimplexSolution" + ".pdf" + "\"");

            outstream.write(byteArrayOutputStream.toByteArray());
        } catch(Exception ex) {
            // A failure before the write leaves nothing committed, so the error status can still
            // be sent.
            ex.printStackTrace();
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Get session bean.
     * @param request request
     * @return session bean
     */
    private SessionBean getSb(HttpServletRequest request) {
        // Returns null when the session has no attribute under this name; the name matches the one
        // the JSF managed bean is registered with.
        return (SessionBean) request.getSession().getAttribute("sessionBean");
    }

    /**
     * Get language bean.
     * @param request request
     * @return language bean
     */
    private LanguageBean getLb(HttpServletRequest request) {
        return (LanguageBean) request.getSession().getAttribute("languageBean");
    }


}
